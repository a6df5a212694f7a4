package com.callerix.cloudclassroom_samr.ui;

import android.webkit.WebChromeClient;

/**
 * Declares no overrides, so it behaves as a plain WebChromeClient.
 */
class BaseWebTestActivity$1 extends WebChromeClient {
}

package com.yanzhenjie.loading;

public final class R {
    public static final class id {
        public static final int loading_tv_message = 2131296593;
        public static final int loading_view = 2131296594;
    }

    public static final class layout {
        public static final int loading_wait_dialog = 2131427564;
    }

    public static final class string {
        public static final int loading_default_messsage = 2131624130;
    }

    public static final class style {
        public static final int loadingDialog = 2131689883;
        public static final int loadingDialog_Loading = 2131689884;
    }
}

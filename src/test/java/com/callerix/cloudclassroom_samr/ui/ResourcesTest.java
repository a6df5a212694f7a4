/*
 * Checks that class resource files download one after another, get stored as LitePal records with
 * files on disk, show a delete icon once saved, and can be listed, deleted and restarted from the
 * downloads screen. The resource list is opened for a courseware box, and its rows are tapped in
 * order. The records are then read back by resource id, and one of them is rewound by hand to
 * force a restart.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.widget.ImageView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.ResourceDownload;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.callerix.cloudclassroom_samr.AppRun.layout;
import static com.callerix.cloudclassroom_samr.AppRun.login;
import static com.callerix.cloudclassroom_samr.AppRun.open;
import static com.callerix.cloudclassroom_samr.AppRun.tapRow;
import static com.callerix.cloudclassroom_samr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Reads the resource id that the row's download icon drawable was created from, so tests can
     * compare it with the mipmap icons. It lays the screen out first because
     * findViewHolderForAdapterPosition only returns holders for rows that are laid out; an unlaid
     * row gives null here.
     */
    private static int icon(ResourceDownloadActivity screen, int position) {
        layout(screen);
        ImageView icon = screen.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_download);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Gives the first stored download record for that resource id, or null when LitePal finds
     * none.
     */
    private static ResourceDownload record(String id) {
        return LitePal.where("resource_id = ?", id).findFirst(ResourceDownload.class);
    }

    @Test
    public void classResourcesDownloadInTurnAndAreListedDeletedAndRestarted() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        // Builds the toolbox entry from JSON, so the box carries tool type 4 exactly as a server
        // reply would set it.
        JBoxBean.BoxBean box = new Gson().fromJson("{\"id\":\"104\",\"tool_type\":4,\"tool_name\":\"课件\"}", JBoxBean.BoxBean.class);
        ResourceAActivity resources = open(new Intent(main, ResourceAActivity.class)
                .putExtra("box", box).putExtra("category_id", "c1").putExtra("moduleName", "课件"));
        waitFor(() -> resources.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(R.mipmap.file_ico_download, icon(resources, 0));
        tapRow(resources, resources.recyclerView, 0, R.id.iv_download);
        tapRow(resources, resources.recyclerView, 1, R.id.iv_download);
        tapRow(resources, resources.recyclerView, 2, R.id.iv_download);
        // Both the r1 and r2 records must reach state 4, the value the test pairs with a
        // downloaded file of non-zero length.
        waitFor(() -> record("r1") != null && record("r1").downloadState == 4 && record("r2") != null && record("r2").downloadState == 4);
        assertTrue(new File(record("r1").resource_file).length() > 0);
        // The third tapped resource never gets a stored record.
        waitFor(() -> record("r3") == null);
        // The saved first row swaps to the delete icon, while the third row keeps the download
        // icon because nothing was stored for it.
        waitFor(() -> icon(resources, 0) == R.mipmap.file_ico_dele && icon(resources, 2) == R.mipmap.file_ico_download);

        ResourceDownloadActivity downloads = open(new Intent(main, ResourceDownloadActivity.class));
        assertEquals(2, downloads.recyclerView.getAdapter().getItemCount());
        // On this screen the same icon deletes. Row 0 is r1, so its record disappears and the list
        // shrinks to one.
        tapRow(downloads, downloads.recyclerView, 0, R.id.iv_download);
        assertEquals(1, downloads.recyclerView.getAdapter().getItemCount());
        assertEquals(null, record("r1"));

        // Rewinds r2 to state 1 and deletes its file, so the restart tapped below has to fetch the
        // file again.
        ResourceDownload stalled = record("r2");
        stalled.downloadState = 1;
        stalled.save();
        new File(stalled.resource_file).delete();
        ResourceDownloadActivity again = open(new Intent(main, ResourceDownloadActivity.class));
        tapRow(again, again.recyclerView, 0, R.id.iv_download);
        waitFor(() -> record("r2").downloadState == 4 && new File(record("r2").resource_file).exists());
    }
}

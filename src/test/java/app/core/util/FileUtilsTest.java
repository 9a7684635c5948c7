package app.core.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilsTest {

    private static String mimeOf(String path) {
        return FileUtils.getMimeType(FileUtils.getFileExtension(path));
    }

    @Test
    public void theTypeComesFromTheLastDotOfTheFileNameInAnyCase() {
        assertEquals("application/pdf", mimeOf("/cache/Helpdesk_SDK/FileReceive/合同.v2.PDF"));
        assertEquals("image/jpeg", mimeOf("photo.jpg"));
    }

    @Test
    public void aNameWithoutExtensionOrAnUnknownOneOpensAsAnyType() {
        // The dot in the folder name v1.0 is not taken as an extension, because only the file name
        // README is read.
        assertEquals("*/*", mimeOf("/cache/v1.0/README"));
        assertEquals("*/*", mimeOf("data.zz9"));
    }
}

/*
 * Checks that Robolectric starts the app through the manifest's application class. It also checks
 * that the class's start-up fills the shared statics: the context, the user info, the image loader
 * and its disk cache folder, the resolution type, and the screen size.
 */
package com.telravan.rollclass;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telravan.rollclass.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ApplicationContextTest {

    @Test
    public void startsFromTheManifestAndSetsUpItsState() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationContext);
        assertSame(RuntimeEnvironment.getApplication(), ApplicationContext.mContext);
        assertNotNull(ApplicationContext.userInfo);
        assertTrue(ImageLoader.getInstance().isInited());
        // The start-up has to have created the cache folder on storage, not just named it.
        File cacheDir = new File(StorageUtils.getStorageFile(), "SaoSaoXue/cache");
        assertTrue(cacheDir.isDirectory());
        // The loader is set up once per process, so an earlier test's start may have set it up.
        assertTrue(ImageLoader.getInstance().getDiskCache().getDirectory().getPath().endsWith("files/SaoSaoXue/cache"));
        // The resolution type is only ever one of these two values.
        assertTrue("H".equals(ApplicationContext.resVType) || "N".equals(ApplicationContext.resVType));
        assertTrue(ApplicationContext.resW > 0 && ApplicationContext.resH > 0);
    }
}

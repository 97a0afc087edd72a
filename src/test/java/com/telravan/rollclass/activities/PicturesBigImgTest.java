/*
 * Drives one student flow end to end under Robolectric. A scanner logs in and scans a homework
 * code. A photo is taken through the camera chooser, and tapping its thumbnail must open the
 * full-screen viewer on that photo. The static PicturesSubject.imgList carries the photo's path
 * from the homework screen to the check on the viewer's intent.
 */
package com.telravan.rollclass.activities;

import static com.telravan.rollclass.activities.scanCode.CaptureActivityTest.HOST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.scanCode.CaptureActivity;
import com.telravan.rollclass.activities.scanCode.CaptureActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** A photo answer full screen: a lesson's photo homework, scanned from its code, then its thumbnail tapped. */
public class PicturesBigImgTest extends AppTestCase {

    @Test
    public void thumbnailOpensThePhotoFullScreen() throws Exception {
        // Granted before the scanner is built, so it starts with the camera permission already
        // given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = CaptureActivityTest.scanner("13800000002", "654321");
        CaptureActivityTest.scan(capture, HOST + "KSXT501");
        PicturesSubject homework = next(capture, PicturesSubject.class);

        GridView grid = homework.findViewById(R.id.gv_img_grid_view);
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_picture_choice_camera).performClick();
        // The camera intent is kept so that it can be answered after the picture file has been
        // written.
        Intent camera = shadowOf(homework).getNextStartedActivityForResult().intent;
        // Removes the camera launch from the plain started-activity queue as well, so that the
        // later next() does not return it instead of the viewer.
        shadowOf(homework).getNextStartedActivity();
        // Writes a picture where the intent's EXTRA_OUTPUT points, as a camera app would before it
        // returns RESULT_OK.
        Files.copy(CaptureActivityTest.picture("answer").toPath(),
                new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(homework).receiveResult(camera, Activity.RESULT_OK, null);
        // Polls until the returned result has been handled and imgList holds the single taken
        // photo.
        waitFor(() -> PicturesSubject.imgList.size() == 1);

        // Position 0 now holds the photo rather than the add cell, so this click opens the viewer.
        grid.performItemClick(null, 0, 0);
        PicturesBigImg big = next(homework, PicturesBigImg.class);
        // The viewer gets the path stored in imgList as its imgUrl extra.
        assertEquals(PicturesSubject.imgList.get(0), big.getIntent().getStringExtra("imgUrl"));
        assertNotNull(((ImageView) big.findViewById(R.id.iv_big_img)).getDrawable());
    }
}

/*
 * Tests the package viewer against a package saved as if it had been downloaded. downloaded()
 * stores PACKAGE in the database and copies files for its pdf, doc and gif rows. open() launches
 * the viewer the way favourites does. tap() clicks a row past the header and returns the intent
 * that row started. One test checks the rows and the link into the child node; the other checks
 * what the audio, video, pdf and doc rows launch.
 */
package com.telravan.rollclass.activities.codeDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarirex.rollclass.media.MediaPlayActivity;
import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.scanCode.CaptureActivity;
import com.telravan.rollclass.bean.GoodsBaseInfo;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.SQLiteUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import pl.droidsonroids.gif.GifImageView;

/** The package viewer: a downloaded resource package, opened as favourites open it, with its rows and in-package links. */
public class RepositoryActivityTest extends AppTestCase {

    /** A package as the server's goods resources give it: a root node with one row of each kind, and a sub node. */
    private static final String PACKAGE = ("{'success':true,'code':'200','message':'','data':[{'goodsId':'1003',"
            + "'goodsName':'英语·Unit 1','ver':'1.0','res':["
            + "{'1003.1':{'id':1,'parentId':0,'title':'Unit 1 单词','files':["
            + "{'type':'01','bgImg':'','text':[{'bgColor':'','content':'apple 苹果','fontColor':'#333333','fontStyle':'0','fontSize':'16'}]},"
            + "{'type':'02','title':'水果','url':[{'path':'a.png','title':'苹果','width':100,'height':80},"
            + "{'path':'b.png','title':'香蕉','width':100,'height':80}]},"
            + "{'type':'02','title':'动图','url':[{'path':'run.gif','title':'','width':100,'height':80}]},"
            + "{'type':'02','title':'课文','url':[{'path':'k.png','title':'课文','width':100,'height':50,'goto_Id':'2'}]},"
            + "{'type':'03','title':'单词朗读','path':'u1.mp3','subtitles':'apple','subPic':[],'bgPic':[]},"
            + "{'type':'04','title':'动画','path':'u1.mp4','res':'','subtitles':'','coverImg':'c.png'},"
            + "{'type':'05','titles':'讲义','path':'u1.pdf'},"
            + "{'type':'08','titles':'练习','fileName':'练习.doc','path':'u1.doc','ver':'1.0'}]}},"
            + "{'1003.1.2':{'id':2,'parentId':1,'title':'课文','files':["
            + "{'type':'01','bgImg':'','text':[{'bgColor':'','content':'I like apples.','fontColor':'#333333','fontStyle':'0','fontSize':'16'}]}]}}"
            + "]}]}").replace('\'', '"');

    /** Leaves the package as the download manager leaves a finished one: in the database and its files on the device. */
    private static void downloaded() throws Exception {
        // Fills the fields the viewer and the history read: the ids, code number, version and the
        // package JSON.
        GoodsBaseInfo goods = new GoodsBaseInfo();
        goods.goodsId = "1003";
        goods.goodsName = "英语·Unit 1";
        goods.codeNumber = "PC1003";
        goods.ver = "1.0";
        goods.jsonString = PACKAGE;
        SQLiteUtils.getInstance().saveTotalCode(goods);
        // Only these three rows need a file on disk; the gif gets a real GIF so that it decodes,
        // while the others need only to exist.
        for (String path : new String[]{"u1.pdf", "u1.doc", "run.gif"}) {
            File file = FileUtils.getGoodsFilePath("1003", path, "1.0");
            file.getParentFile().mkdirs();
            Files.copy(Paths.get(path.endsWith(".gif") ? "src/main/res/drawable/gif.gif" : "pom.xml"), file.toPath());
        }
    }

    private static RepositoryActivity open() throws Exception {
        downloaded();
        // A bare activity is enough, since only its ability to start the viewer is used.
        Activity favourites = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.showRepository(favourites, SQLiteUtils.getInstance().getGoodsInfoByGoodsId("1003"));
        return next(favourites, RepositoryActivity.class);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static Intent tap(RepositoryActivity screen, int element) {
        ListView list = screen.findViewById(R.id.lv_repositorys);
        // Row 0 is the node's header, so element n sits at list position n + 1.
        list.performItemClick(row(list, element + 1), element + 1, element + 1);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void packageShowsItsRowsAndFollowsItsLinks() throws Exception {
        logIn("13800000001", "123456");
        RepositoryActivity screen = open();
        // Opening from the database sets the viewer's static local flag.
        assertTrue(RepositoryActivity.isLocal);
        // Opening also records the package first in user 10001's history.
        assertEquals("PC1003", SQLiteUtils.getInstance().getHistoryGoods("10001").get(0).codeNumber);

        ListView list = screen.findViewById(R.id.lv_repositorys);
        ListAdapter rows = list.getAdapter();
        // One header plus the root's eight file rows; the child node's row is not in this list.
        assertEquals(1 + 8, rows.getCount());
        assertEquals("Unit 1 单词", ((TextView) row(list, 0).findViewById(R.id.tv_repository_head_title)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.flt_repository_text).getVisibility());
        // The two-picture row shows its page total as "/2".
        assertEquals("/2", ((TextView) row(list, 2).findViewById(R.id.tv_total_page)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.flt_repository_gif).getVisibility());
        assertTrue(((GifImageView) row(list, 3).findViewById(R.id.givGif)).getDrawable() != null);
        assertEquals("练习.doc", ((TextView) row(list, 8).findViewById(R.id.tv_repository_other_file)).getText().toString());

        // Element 3 is the picture with goto_Id 2, and its intent opens the child node in a second
        // viewer.
        RepositoryActivity lesson = Robolectric.buildActivity(RepositoryActivity.class, tap(screen, 3)).setup().get();
        ListView lessonList = lesson.findViewById(R.id.lv_repositorys);
        // The child node shows its header and one text row.
        assertEquals(1 + 1, lessonList.getAdapter().getCount());
        assertEquals("课文", ((TextView) row(lessonList, 0).findViewById(R.id.tv_repository_head_title)).getText().toString());

        // With no course scanned, back closes the screen straight away.
        CaptureActivity.courseId = null;
        lesson.findViewById(R.id.iv_top_left).performClick();
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void packageRowsOpenThePlayersAndFiles() throws Exception {
        RepositoryActivity screen = open();

        // Elements 4 to 7 are the mp3, mp4, pdf and doc rows, in that order.
        Intent audio = tap(screen, 4);
        assertEquals(AudioNewActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("单词朗读", audio.getStringExtra("title"));
        assertEquals(MediaPlayActivity.class.getName(), tap(screen, 5).getComponent().getClassName());
        Intent pdf = tap(screen, 6);
        // The pdf opens with its MIME type and the path where downloaded() put the file.
        assertEquals("application/pdf", pdf.getType());
        assertEquals(FileUtils.getGoodsFilePath("1003", "u1.pdf", "1.0").getPath(), pdf.getData().getPath());
        Intent attachment = tap(screen, 7);
        assertEquals(Intent.ACTION_VIEW, attachment.getAction());
        assertEquals(FileUtils.getGoodsFilePath("1003", "u1.doc", "1.0").getPath(), attachment.getData().getPath());
    }
}

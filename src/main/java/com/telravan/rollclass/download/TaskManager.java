/*
 * Queues and runs downloads of either single goods items (task type 0) or all goods of one book
 * (type 1), starting only the task at the head of the queue. The singleton registers itself as
 * listener of each Task it queues. addTask or addBookTask fills the queue and sets the shared
 * bookId and goodsId fields, then startTask decides whether code JSON must first be fetched
 * through OkHttpConnect. The network callback posts results to a Handler, which stores the JSON in
 * SQLite and starts the head task. On completion taskfinish records state, moves files from the
 * temp tree into the data tree, and queues the next pending item.
 */
package com.telravan.rollclass.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.bean.GoodsBaseInfo;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.bean.HistoryGoods;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectCallBack;
import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each queued Task calls back into taskfinish, taskerror or taskcancel, and those callbacks are
 * what advance the queue.
 */
public class TaskManager implements Task.TaskListener
{

    /**
     * A non-null value puts startTask and the GETCODEJSON handler into book mode; addTask resets
     * it to null.
     */
    private String bookId;
    /**
     * Key under which fetched code JSON is saved; in book mode startTask overwrites it with the
     * head task's goods id before each fetch.
     */
    private String goodsId;
    /**
     * Only index 0 is ever started, and duplicate checks use contains, so they depend on how Task
     * defines equality.
     */
    private List<Task> tasks = new ArrayList<Task>();
    /**
     * Message codes for the handler below: GETCODEJSON carries fetched JSON, and START_BOOK
     * triggers a code-resource request for goodsId.
     */
    private final int GETCODEJSON = 1;
    private final int START_BOOK=2;

    private TaskManager()
    {
    }

    /**
     * The holder class is initialised by the JVM on the first getInstance call, so the instance is
     * created once without explicit locking.
     */
    private static class DownloadManagerHolder
    {
        private static TaskManager downloadManager = new TaskManager();
    }

    public static TaskManager getInstance()
    {
        return DownloadManagerHolder.downloadManager;
    }

    public boolean isHasDownload()
    {
        return tasks.size() > 0;
    }

    /**
     * Clearing bookId and connect makes the next startTask take the single-goods path and build a
     * fresh connection if one is needed; already queued tasks are kept.
     */
    public void addTask(String goodsId)
    {
        bookId=null;
        connect=null;
        this.goodsId = goodsId;
        Task task = new Task(goodsId, 0);
        if (!tasks.contains(task))
        {
            tasks.add(task);
            task.setTaskListener(this);
        }
    }

    /**
     * The connection is created eagerly here because the START_BOOK handler calls connect.goodsRes
     * without a null check. If SQLite returns no goods for the book, nothing is queued.
     */
    public void addBookTask(String bookId)
    {
        this.bookId = bookId;
        connect=new OkHttpConnect(ApplicationContext.mContext,new GetJsonConnect());
        List<HistoryGoods> list = SQLiteUtils.getInstance().getDownloadFinishFromBook(bookId);
        for (HistoryGoods goods : list)
        {
            Task task = new Task(goods.goodsId, 1);
            if (!tasks.contains(task))
            {
                tasks.add(task);
                task.setBookId(bookId);
                task.setTaskListener(this);
            }
        }
    }

    /**
     * Stops every task first and only then empties the list, so no stopped task stays queued.
     */
    public void stopAllTask()
    {
        for (Task task : tasks)
        {
            task.stopTask();
        }
        tasks.clear();
    }

    public void removeTask(Task task)
    {
        if (tasks.contains(task))
        {
            tasks.remove(task);
        }
    }

    /**
     * Single mode with update status 3, 4 or 5 first fetches base info; its success stores codeVer
     * and schedules START_BOOK, whose GETCODEJSON reply then starts the head task. Book mode
     * fetches code JSON only when none is stored for the head goods.
     */
    public void startTask()
    {
        if (bookId == null)
        {
            Log.d("TaskManager", "当前的goodsId=======>" + goodsId);
            int status = SQLiteUtils.getInstance().getNeedUpdateStatus(goodsId);
            if(status==3||status==4||status==5)
            {
                // connect is null right after addTask, so it is created on demand here.
                if(connect==null)
                {
                    connect=new OkHttpConnect(ApplicationContext.mContext,new GetJsonConnect());
                }
                connect.getGoodsBaseInfo(null,goodsId);
            }else
            {
                if(tasks.size()>0)
                {
                    Task task = tasks.get(0);
                    task.startTask();
                }
            }
        } else
        {
            if(tasks.size()>0)
            {
                // Recorded so that the GETCODEJSON handler saves the JSON under the goods that is
                // about to run.
                goodsId = tasks.get(0).getGoodsId();
                if (!SQLiteUtils.getInstance().isExistBookCodeJson(bookId, goodsId))
                {
                    handler.sendEmptyMessageDelayed(START_BOOK,100);
                } else
                {
                    Task task = tasks.get(0);
                    task.startTask();
                }
            }
        }

    }

    /**
     * Queue size recorded at the first book-task error; 0 means no error is pending, and each
     * finished book task resets it.
     */
    private int currentErrorCount=0;

    @Override
    public void taskfinish(Task task)
    {
        // The type 0 path does anything only when base info exists; otherwise the queue is neither
        // cleared nor advanced.
        if (task.getType() == 0)
        {
            String goodsId = task.getGoodsId();
            GoodsBaseInfo goodsBaseInfo = SQLiteUtils.getInstance().getGoodsBaseInfo(goodsId);
            if (goodsBaseInfo != null)
            {
                SQLiteUtils.getInstance().updateScatteredCodeStatus("tb_scattered_code", goodsId, null);
                int status = SQLiteUtils.getInstance().getNeedUpdateStatus(goodsId);
                Log.d("TaskManager", "当前状态------>" + status);
                SQLiteUtils.getInstance().updateTotalUpdateStatus(goodsId,0,"tb_total_code");
                if(status==3){
                    SQLiteUtils.getInstance().updateGoodsUpdateStatus(goodsId,0);
                    Log.d("TaskManager", "书籍更新完成时的goodsId---->" + goodsId);
                    SQLiteUtils.getInstance().updateBookGoods(goodsBaseInfo);
                    SQLiteUtils.getInstance().deleteGoods(goodsId,"tb_scattered_code");
                }else if(status==4){
                    SQLiteUtils.getInstance().updateGoodsUpdateStatus(goodsId,0);
                }else  if(status==5){
                    SQLiteUtils.getInstance().updateGoodsUpdateStatus(goodsId,0);
                    SQLiteUtils.getInstance().updateBookGoods(goodsBaseInfo);
                }
                SQLiteUtils.getInstance().saveTotalCode(goodsBaseInfo);
                if (SQLiteUtils.getInstance().isBookChargeGoods(goodsId))
                {
                    SQLiteUtils.getInstance().updateBookDownloadFinish(goodsId);
                }
                // The old data folder is deleted before the move, so files from the temp download
                // replace it instead of mixing with it.
                File file = new File(StorageUtils.getStorageFile(),"SaoSaoXue/temp"+"/goods/goods_"+goodsId);
                Log.d("DownloadTask", "-------->"+file.getAbsolutePath());
                File dstFile = new File(StorageUtils.getStorageFile(), "SaoSaoXue/data" + "/goods_" + goodsId);
                FileUtils.deleteFolder(dstFile);
                FileUtils.moveFolder( file,dstFile);
                task.stopTask();
                // Clears the queue so that the next item picked below starts alone.
                stopAllTask();
                String goods = null;
                int type = -1;
                // Pending single goods are preferred over books. Example: if getStatusGoods(2)
                // returns null and getBookStatusGoods(2) returns an id, type becomes 1. That id is
                // marked status 1 and queued through addBookTask, then started. If both return
                // null, type stays -1 and nothing starts.
                goods = SQLiteUtils.getInstance()
                        .getStatusGoods(2);
                if (goods == null)
                {
                    goods = SQLiteUtils.getInstance().getBookStatusGoods(
                            2);
                    if (goods != null)
                    {
                        type = 1;
                    }
                } else
                {
                    type = 0;
                }
                if (type == 0)
                {
                    SQLiteUtils.getInstance().updateGoodsDownloadStatus(goods,
                            1, 0);
                } else if (type == 1)
                {
                    SQLiteUtils.getInstance().updateGoodsDownloadStatus(goods,
                            1, 1);
                }
                if (type == 0)
                {
                    getInstance().addTask(goods);
                } else if (type == 1)
                {
                    getInstance().addBookTask(goods);
                }
                if (type != -1)
                {
                    getInstance().startTask();
                }
            }
        } else if (task.getType() == 1)
        {
            currentErrorCount=0;
            String goodsId = task.getGoodsId();
            // Removing the finished task makes the next one the head that startTask will run.
            tasks.remove(task);
            SQLiteUtils.getInstance().updateScatteredCodeStatus("tb_books_code", goodsId, bookId);
            SQLiteUtils.getInstance().updateBookCurrentCountIncrement(bookId);
            // When the book is complete, each goods folder under the book's temp folder moves to
            // its own data folder, and then the book's temp folder is deleted.
            if (SQLiteUtils.getInstance().bookIsDownloadFinish(bookId))
            {
                SQLiteUtils.getInstance().updateBookDownloadFinish(bookId);
                stopAllTask();
                List<GoodsBaseInfo> list= SQLiteUtils.getInstance().getBookAllGoods(bookId);
                for(GoodsBaseInfo info:list)
                {
                    SQLiteUtils.getInstance().saveTotalCode(info);
                    File file = new File(StorageUtils.getStorageFile(), "SaoSaoXue/temp" + "/books/book_" + bookId + "/goods_" + info.goodsId);
                    Log.d("DownloadTask", "-------->" + file.getAbsolutePath());
                    File dstFile = new File(StorageUtils.getStorageFile(), "SaoSaoXue/data" + "/goods_" + info.goodsId);
                    FileUtils.createFolder(dstFile);
                    FileUtils.moveFolder(file, dstFile);
                }
                File file = new File(StorageUtils.getStorageFile(),"SaoSaoXue/temp"+"/books/book_"+bookId);
                FileUtils.deleteFolder(file);
                String goods = null;
                int type = -1;
                goods = SQLiteUtils.getInstance()
                        .getStatusGoods(2);
                if (goods == null)
                {
                    goods = SQLiteUtils.getInstance().getBookStatusGoods(
                            2);
                    if (goods != null)
                    {
                        type = 1;
                    }
                } else
                {
                    type = 0;
                }
                if (type == 0)
                {
                    SQLiteUtils.getInstance().updateGoodsDownloadStatus(goods,
                            1, 0);
                } else if (type == 1)
                {
                    SQLiteUtils.getInstance().updateGoodsDownloadStatus(goods,
                            1, 1);
                }
                if (type == 0)
                {
                    getInstance().addTask(goods);
                } else if (type == 1)
                {
                    getInstance().addBookTask(goods);
                }
                if (type != -1)
                {
                    getInstance().startTask();
                }
            } else
            {
                // The book is not finished, so the next queued goods of the book starts.
                startTask();
            }
        }
    }

    @Override
    public void taskerror(Task task)
    {
        Log.d("TaskManager", "任务错误");
        // Single-goods failures are not retried: the task is stopped and its download status is
        // set back to 0.
        if (task.getType() == 0)
        {
            task.stopTask();
            SQLiteUtils.getInstance().updateGoodsDownloadStatus(task.getGoodsId(), 0, task.getType());
        } else
        {
            // Example: with 5 queued book tasks, the first error sets the count to 5. A later
            // error while the queue still holds 5 stops everything and marks the book status 0.
            // Nothing is re-added or restarted after that, so the queue stays empty.
            if(currentErrorCount==0){
                currentErrorCount=tasks.size();
            }else
            {
                if(currentErrorCount==tasks.size())
                {
                    stopAllTask();
                    SQLiteUtils.getInstance().updateGoodsDownloadStatus(bookId, 0, task.getType());
                    return;
                }
            }
            // Remove followed by add moves the failing task to the back of the queue, so startTask
            // retries the other goods first.
            tasks.remove(task);
            tasks.add(task);
            startTask();
        }
    }

    @Override
    public void taskcancel(Task task)
    {
        Log.d("TaskManager", "任务取消");
    }

    /**
     * Network callback results come here as messages and are handled one at a time on this
     * Handler's looper.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Book mode saves the JSON under bookId and goodsId; single mode saves it both as
                // scattered code and as book code with a null book id. Either way, the head task
                // then starts.
                case GETCODEJSON:
                    if(bookId!=null){
                        SQLiteUtils.getInstance().saveBookCodeJson(bookId, goodsId, (String) msg.obj);
                        if(tasks.size()>0)
                        {
                            Task task = tasks.get(0);
                            task.startTask();
                        }
                    }else
                    {
                        SQLiteUtils.getInstance().saveScatteredCodeJson(goodsId, (String) msg.obj);
                        SQLiteUtils.getInstance().saveBookCodeJson(null, goodsId, (String) msg.obj);
                        if(tasks.size()>0)
                        {
                            Task task = tasks.get(0);
                            task.startTask();
                        }
                    }
                    break;
                case START_BOOK:
                    // Reads goodsId when the message is handled, not when it was sent.
                    connect.goodsRes(goodsId);
                    break;
            }
        }
    };
    /**
     * Stays null until addBookTask or startTask creates it.
     */
    private OkHttpConnect connect=null;
    private class GetJsonConnect implements OkConnectCallBack{

        @Override
        public void start(Object... start)
        {

        }

        @Override
        public void success(Object... success)
        {
            // success[0] is the request's URL constant and success[1] its payload: JSON text for
            // GOODS_RES, or a GoodsInfo for GOODS_BASE_INFO.
            if(UrlConstans.GOODS_RES.equals(success[0])){
                Message msg=Message.obtain();
                msg.what=GETCODEJSON;
                msg.obj=success[1];
                handler.sendMessage(msg);
            }else if(UrlConstans.GOODS_BASE_INFO.equals(success[0])){
                GoodsInfo info = (GoodsInfo) success[1];
                String codeVer = info.codeVer;
                SQLiteUtils.getInstance().updateGoodsVer(goodsId,codeVer);
                handler.sendEmptyMessageDelayed(START_BOOK,100);
            }
        }

        @Override
        public void finish(Object... finish)
        {

        }

        @Override
        public void failure(Object... failure)
        {
            // A failed request is handled like an error of the head task, so book tasks rotate and
            // single tasks stop.
            taskerror(tasks.get(0));
        }
    }
}

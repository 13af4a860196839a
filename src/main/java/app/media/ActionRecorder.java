/*
 * Keeps the recent trail of action and error records and checks it against a configured path
 * whenever that path's first or last action arrives. add appends a record, and matchPath decides
 * from the trail whether the path broke. report hands the path name plus the whole trail to the
 * callback, or to the log if none is set. All three are synchronized on the recorder, so a match
 * never runs while an add changes the trail.
 */
package app.media;

import com.alibaba.android.tb.seer.bean.Action;
import com.alibaba.android.tb.seer.bean.Path;
import com.alibaba.android.tb.seer.utils.DataHandler;
import com.alibaba.android.tb.seer.utils.LimitArrayList;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前页面的行为记录，
 * 包括ActionEvent和ErrorEvent
 */
public class ActionRecorder {

    /**
     * Trail store, created with the maximum record count given to the constructor.
     */
    private final LimitArrayList records;
    private ReportCallback reporter;

    public ActionRecorder(int maxNum) {
        records = new LimitArrayList(maxNum);
    }

    public synchronized void add(ActionRecord record) {

        DataHandler.log("==========================>record:"+record.getName());
        records.add(record);
        DataHandler.log("已经记录的Actions:" + DataHandler.listToString(records));

    }

    public synchronized void matchPath(Path path,String curName)
    {
        if(path == null) return;

        boolean needReport = false;
        ArrayList<Action> actions = path.getActions();
        int num = actions.size();
        if(num > 0)
        {
            String headName = actions.get(0).getName();
            String tailName = actions.get(num - 1).getName();
            // When the current action closes the path, the trail is examined from the last
            // occurrence of the head onward.
            if(curName.equals(tailName)){
                //行为结束
                int index = records.lastIndexOf(new ActionEvent(headName,null));//查找有没有
                DataHandler.log("path结束行为，开始位置是" + index);
                if(index >= 0)
                {
                    // View from the matched head to the end of the trail; for path A,B,C,D and
                    // trail X,A,B,D it covers A,B,D.
                    List<ActionRecord> localActions = records.subList(index,records.size());
                    DataHandler.log("path对应的本地Records：" + DataHandler.listToString(localActions));

                    String localName = num > 1 ? actions.get(1).getName() : null;//第二个节点
                    // Inner nodes from the third up to the one before the tail are checked only
                    // when the second node is present. In the A,B,C,D example C is missing, so the
                    // path is reported; without the second node nothing is reported here.
                    if(num > 1 && localActions.contains(new ActionEvent(localName,null)))
                    {
                        //有第二个节点
                        for(int i = 2; i < actions.size() - 1; i++)
                        {
                            if(!localActions.contains(new ActionEvent(actions.get(i).getName(),null)))
                            {
                                needReport = true;
                                DataHandler.log(path.getName() + "不完整，缺少了action，上报");
                                report(path.getName());
                                break;
                            }
                        }

                    }

                    //判断是否有错误
                    if(!needReport)
                    {
                        for(ActionRecord record  : localActions){
                            if(record instanceof ErrorEvent){
                                needReport = true;
                                DataHandler.log(path.getName() + "中间存在error，上报");
                                report(path.getName());
                                break;
                            }
                        }
                    }

                    if(!needReport)
                    {
                        DataHandler.log(path.getName() + "匹配通过，不上报");
                    }
                }
            }
            else if(curName.equals(headName))
            {
                DataHandler.log("新path开始行为");
                //有开始无结束
                boolean isHead = false;
                boolean findPass = false;
                for (int i = records.size() - 2; i >= 0; i--) {
                    ActionRecord action = records.get(i);
                    if (findPass || (action.getName().equals(tailName))) {
                        findPass = true;
                    } else {
                        findPass = false;
                    }

                    if (action.getName().equals(headName)) {
                        isHead = true;
                        break;
                    }
                }

                if (isHead && !findPass) {
                    DataHandler.log("上次" + path.getName() + "未完成，上报");
                    report(path.getName());
                } else {
                    DataHandler.log(path.getName() + "匹配通过，不上报");
                }
            }
            else{
                DataHandler.log("这个Path本地未走到，跳过");
            }
        }
    }

    /**
     * Sends the full trail, not only the matched span.
     */
    public synchronized void report(String msg){
        if(reporter == null){
            DataHandler.log(DataHandler.listToString(records));
        }else{
            reporter.onReport(msg, DataHandler.listToString(records));
        }
    }

    public  void setReporter(ReportCallback reporter) {
        this.reporter = reporter;
    }
}

/*
 * Keeps one shared, bounded history of action strings in insertion order. addAction appends
 * non-empty strings and drops the oldest once maxSize entries are held, getOperationHistory joins
 * the newest entries with a separator, and clear empties the list. Every public method first
 * checks $ipChange and, when it is set, hands the call and its arguments to it instead of running
 * its own body.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Vector;

/**
 * 记录操作历史。
 */
@Deprecated
public class ActionHistory {
    /**
     * When non-null, each public method forwards to this object and returns its result, so the
     * local logic below is bypassed entirely.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Oldest entry sits at index 0 and the newest at the end, which both trimming and the tail
     * read rely on.
     */
    private List<String> operations;
    /**
     * Created eagerly when the class loads, so getInstance never returns null on the local path.
     */
    private static  ActionHistory INSTANCE = new ActionHistory();

    /**
     * Upper bound enforced only by addAction, which trims before appending.
     */
    private int maxSize = 1000;

    /**
     * 构造函数
     */
    private ActionHistory(){
        operations = new Vector<String>();
    }

    /**
     * 返回实例
     * @return 实例
     */
    public static ActionHistory getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionHistory) ipChange.ipc$dispatch("getInstance.()Ltb/fck;", new Object[0]);
        }
        return  INSTANCE;
    }

    /**
     * 获取actions历史记录。
     * @param actionNums 条数
     * @param join 分隔符
     * @return 行为
     */
    public String getOperationHistory(int actionNums, String join){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getOperationHistory.(ILjava/lang/String;)Ljava/lang/String;", new Object[]{this, new Integer(actionNums), join});
        }
        StringBuffer buffer = new StringBuffer(500);
        // A null or empty separator falls back to a comma.
        if(TextUtils.isEmpty(join)){
            join = ",";
        }
        // A zero or negative count yields null rather than an empty string, while a positive count
        // on an empty list yields "".
        if(actionNums <= 0){
            return null;
        }else{
            // Asking for at least as many entries as exist joins the whole list with no skipping
            // of empty items.
            if(actionNums >= operations.size()){
                boolean firstVisited = true;
                for(String item : operations){
                    if(!firstVisited){
                        buffer.append(join);
                    }
                    firstVisited = false;
                    buffer.append(item);
                }
            }else{
                // Takes the tail: with five entries a, b, c, d, e and actionNums 2, startIndex is
                // 3, so d and e are joined as "d,e".
                int startIndex = operations.size() - actionNums;
                int index = startIndex;
                boolean firstVisited = true;
                while(index < operations.size()){
                    String item = operations.get(index);
                    // Empty items are skipped, and firstVisited is cleared only after an append,
                    // so the result never starts with a separator.
                    if(!TextUtils.isEmpty(item)){
                        if(!firstVisited){
                            buffer.append(join);
                        }
                        buffer.append(item);
                        firstVisited = false;
                    }
                    index++;
                }
            }
            return buffer.toString();
        }
    }

    /**
     * 往行为列表中添加一项。
     * @param action 操作项
     */
    public void addAction(String action){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addAction.(Ljava/lang/String;)V", new Object[]{this, action});
            return;
        }

        // Null or empty actions are ignored and never stored.
        if(!TextUtils.isEmpty(action)){
            // At 1000 entries the oldest is removed first, so the list stays at 1000 after the new
            // action is appended.
            if(operations.size() >= maxSize){
                operations.remove(0);
            }
            operations.add(action);
        }
    }

    /**
     * 清空history
     */
    public void clear(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clear.()V", new Object[]{this});
            return;
        }

        if(operations != null){
            operations.clear();
        }
    }

}

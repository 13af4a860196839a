/*
 * Translates emotion codes between two text forms: short codes beginning with "/:" and bracketed
 * names such as "[微笑]". One static table, filled once when the class loads, serves both
 * directions. Lookups by code read it directly, while lookups by name scan its entries.
 * handleEmotions2DD rewrites each recognised code in a message into its bracketed name, and
 * handleEmotions2TB reverses this by finding bracketed tokens with a regular expression. Several
 * names appear under more than one code, so the reverse direction returns whichever code the
 * table's iteration reaches first.
 */
package com.taobao.message.platform.service.converter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 钉钉表情转换类
 * 映射map key prefix "/:" value prefix "[" and "]"
 */
public class TDExpressConverter {
    private static final String PREFIX = "/:";
    /**
     * Code-to-name table; HashMap iteration order is unspecified, which decides the outcome
     * wherever the code scans entries and stops at the first hit.
     */
    private static Map<String, String> mTDMapper = new HashMap();;

    static {
        mTDMapper.put("/:^_^", "[微笑]");
        mTDMapper.put("/:^$^", "[害羞]");
        mTDMapper.put("/:Q", "[调皮]");
        mTDMapper.put("/:065", "[天使]");
        mTDMapper.put("/:809", "[爱意]");
        mTDMapper.put("/:018", "[悲泣]");
        mTDMapper.put("/:081", "[跳舞]");
        mTDMapper.put("/:087", "[飞吻]");
        mTDMapper.put("/:086", "[摸摸]");
        mTDMapper.put("/:803", "[恭喜]");
        mTDMapper.put("/:012", "[加油]");
        mTDMapper.put("/:066", "[广播]");
        mTDMapper.put("/:?", "[疑问]");
        mTDMapper.put("/:^x^", "[亲亲]");
        mTDMapper.put("/:814", "[色]");
        mTDMapper.put("/:815", "[偷笑]");
        mTDMapper.put("/:^O^", "[大笑]");
        mTDMapper.put("/:074", "[小二]");
        mTDMapper.put("/:806", "[胜利]");
        mTDMapper.put("/:(OK)", "[OK]");
        mTDMapper.put("/:)-(", "[握手]");
        mTDMapper.put("/:Y", "[爱心]");
        mTDMapper.put("/:-F", "[鲜花]");
        mTDMapper.put("/:810", "[可怜]");
        mTDMapper.put("/:804", "[再见]");
        mTDMapper.put("/:813", "[憨笑]");
        mTDMapper.put("/:818", "[舒服]");
        mTDMapper.put("/:015", "[色情狂]");
        mTDMapper.put("/:084", "[发呆]");
        mTDMapper.put("/:801", "[思考]");
        mTDMapper.put("/:811", "[迷惑]");
        mTDMapper.put("/:*&*", "[晕]");
        mTDMapper.put("/:077", "[没钱了]");
        mTDMapper.put("/:083", "[无聊]");
        mTDMapper.put("/:817", "[哼]");
        mTDMapper.put("/:!", "[嘘]");
        mTDMapper.put("/:068", "[委屈]");
        mTDMapper.put("/:079", "[无奈]");
        mTDMapper.put("/:028", "[感冒]");
        mTDMapper.put("/:026", "[尴尬]");
        mTDMapper.put("/:007", "[傻笑]");
        mTDMapper.put("/:816", "[尴尬]");
        mTDMapper.put("/:'\"\"", "[无奈]");
        mTDMapper.put("/:802", "[流汗]");
        mTDMapper.put("/:027", "[凄凉]");
        mTDMapper.put("/:b", "[你强]");
        mTDMapper.put("/:(Zz...)", "[睡]");
        mTDMapper.put("/:805", "[财迷]");
        mTDMapper.put("/:072", "[鬼脸]");
        mTDMapper.put("/:>_<", "[快哭了]");
        mTDMapper.put("/:^W^", "[阴笑]");
        mTDMapper.put("/:>O<", "[流泪]");
        mTDMapper.put("/:020", "[大哭]");
        mTDMapper.put("/:044", "[投降]");
        mTDMapper.put("/:819", "[对不起]");
        mTDMapper.put("/:085", "[再见]");
        mTDMapper.put("/:812", "[皱眉]");
        mTDMapper.put("/:\"", "[郁闷]");
        mTDMapper.put("/:080", "[查找]");
        mTDMapper.put("/:>@<", "[吐]");
        mTDMapper.put("/:076", "[衰]");
        mTDMapper.put("/:069", "[惊讶]");
        mTDMapper.put("/:O", "[惊愕]");
        mTDMapper.put("/:067", "[闭嘴]");
        mTDMapper.put("/:043", "[欠扁]");
        mTDMapper.put("/:P", "[鄙视]");
        mTDMapper.put("/:808", "[怒吼]");
        mTDMapper.put("/:>W<", "[发怒]");
        mTDMapper.put("/:807", "[算账]");
        mTDMapper.put("/:071", "[灵感]");
        mTDMapper.put("/:036", "[邪恶]");
        mTDMapper.put("/:039", "[单挑]");
        mTDMapper.put("/:O=O", "[老板]");
        mTDMapper.put("/:008", "[学习雷锋]");
        mTDMapper.put("/:045", "[CS]");
        mTDMapper.put("/:046", "[忍者]");
        mTDMapper.put("/:048", "[炸弹]");
        mTDMapper.put("/:8*8", "[鼓掌]");
        mTDMapper.put("/:$", "[钱]");
        mTDMapper.put("/:073", "[财神]");
        mTDMapper.put("/:047", "[惊声尖叫]");
        mTDMapper.put("/:052", "[招财猫]");
        mTDMapper.put("/:H", "[抱抱]");
        mTDMapper.put("/:plane", "[出差]");
        mTDMapper.put("/:clock", "[时钟]");
        mTDMapper.put("/:lip", "[嘴唇]");
        mTDMapper.put("/:-W", "[残花]");
        mTDMapper.put("/:qp", "[心碎]");
        mTDMapper.put("/:(&)", "[礼物]");
        mTDMapper.put("/:C", "[很晚了]");
        mTDMapper.put("/:man", "[帅哥]");
        mTDMapper.put("/:girl", "[漂亮MM]");
        mTDMapper.put("/:R", "[等待]");
        mTDMapper.put("/:@", "[邮件]");
        mTDMapper.put("/:U*U", "[干杯]");
        mTDMapper.put("/:%", "[购物]");
        mTDMapper.put("/:075", "[支付宝]");
        mTDMapper.put("/:~B", "[电话]");
    }

    /** Every face code ("/:^_^") with its bracketed name ("[微笑]"), read only. */
    public static Map<String, String> getMapper() {
        // A view, not a copy: it follows the table's contents but rejects any write.
        return java.util.Collections.unmodifiableMap(mTDMapper);
    }

    public static String wrapMeaningStr(String meaning){
        // Builds the bracketed form used for table values; for example "OK" gives "[OK]", which
        // convertDing2Tao turns into "/:(OK)".
        return "[" + meaning + "]";
    }

    public static String convertTao2Ding(String tao) {
        // Exact key lookup: "/:Q" gives "[调皮]", while an unknown or null code gives null.
        return mTDMapper.get(tao);
    }

    public static String convertDing2Tao(String ding) {
        // Linear scan over the values; "[再见]" is stored under both "/:804" and "/:085", so which
        // of them is returned depends on iteration order. An unknown name gives null.
        for (Map.Entry<String, String> entry : mTDMapper.entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(ding)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * 处理内容，将淘宝使用的表情编号转为钉钉的表情
     *
     * @param content 需要处理的内容
     */
    public static String handleEmotions2DD(String content) {
        // Null or empty content is returned as it came.
        if (!TextUtils.isEmpty(content)) {
            content = content.replace("/:O=O", "[老板]");
            // split takes a regular expression, but "/:" has no special characters, so it splits
            // on the literal prefix; "hi/:^_^ok" gives ["hi", "^_^ok"].
            String[] tmpContent = content.split(PREFIX);
            // A single piece means the content holds no "/:", so no further replacement is made.
            if (tmpContent.length > 1) {
                for (int i = 0; i < tmpContent.length; i++) {
                    if (!TextUtils.isEmpty(tmpContent[i])) {
                        // "/:O=O" was replaced before the split because the key "/:O" is a prefix
                        // of it. A scan that reached "/:O" first would turn it into "[惊愕]=O".
                        if (tmpContent[i].contains("O=O")) {
                            content = content.replace("/:O=O", "[老板]");
                        } else {
                            for (Map.Entry<String, String> entry : mTDMapper.entrySet()) {
                                // Each piece gets its prefix back and is tested against the keys;
                                // "^_^ok" becomes "/:^_^ok", which contains "/:^_^", so the
                                // content turns into "hi[微笑]ok".
                                if ((PREFIX + tmpContent[i])
                                        .contains(entry.getKey())) {
                                    // replace rewrites every occurrence of the key across the
                                    // whole content, so later pieces holding the same code cause
                                    // no further change. The break applies at most one key per
                                    // piece, picked by iteration order when several fit.
                                    content = content.replace(entry.getKey(),
                                            entry.getValue());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return content;
    }

    public static String handleEmotions2TB(String msg){
        if (msg == null) {
            return null;
        }
        // 钉钉转淘宝表情
        Pattern pattern = Pattern.compile("\\[([a-zA-Z0-9\\u4e00-\\u9fa5]){1,10}\\]");
        // The pattern accepts a bracket holding 1 to 10 ASCII letters, digits or CJK ideographs,
        // which covers every name in the table, such as "[学习雷锋]" or "[OK]"; brackets with spaces
        // or punctuation are left untouched.
        Matcher matcher = pattern.matcher(msg);
        // pos marks the end of the last match copied, so the text between matches is appended
        // piece by piece.
        int pos = 0;
        StringBuilder sb = new StringBuilder();
        while(matcher.find()){
            String tdStr  =  matcher.group();
            String taoStr = convertDing2Tao(tdStr);
            if(taoStr != null){
                // A known name is replaced by its code, keeping the text before it.
                sb.append(msg.substring(pos, matcher.start())).append(taoStr);
            }else{
                // An unknown bracket such as "[abc]" is copied along with the text before it.
                sb.append(msg.substring(pos, matcher.end()));
            }
            pos = matcher.end();
        }
        // Every match spans at least three characters, so pos stays 0 only when nothing matched,
        // and msg is then returned unchanged.
        if(pos <= 0){
            return msg;
        }else{
            // Trace: "a[微笑]b" matches indices 1 to 5, sb holds "a/:^_^", and appending the tail
            // "b" gives "a/:^_^b".
            if(pos < msg.length()){
                sb.append(msg.substring(pos, msg.length()));
            }
            return sb.toString();
        }
    }
}

package com.taobao.message.activity;

/**
 * The sample text the message search test page (TestSerachActivity) cuts its generated messages
 * from: pieces of up to 19 characters at random places, so it must be longer than 30 characters.
 */
public class SearchData {

    public static String normalData = "今天天气很好我们一起去公园散步吧，晚上回家做饭看电视。"
            + "客厅的沙发换了新的颜色，卧室里放了一盏暖黄色的台灯，厨房的橱柜也重新整理过了。"
            + "周末想去家具店看看餐桌和椅子，顺便买几盆绿植放在阳台上。"
            + "The quick brown fox jumps over the lazy dog while the kettle boils in the kitchen. "
            + "A small bookshelf by the window holds travel books, photo albums and a few plants. "
            + "消息搜索测试数据：你好，在吗？好的，明天见。收到，谢谢！这个价格可以再便宜一点吗？";
}

package com.taobao.message.biz.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeLinePresenterTest {

    @Test
    public void fetchedSpansJoinAndBoundTheLocalMessages() {
        TimeLinePresenter presenter = new TimeLinePresenter("id-tl", "cvs-1");
        assertFalse(presenter.checkTimeInTimeLine(500).isInTimeLine);

        // CloudMessageLoadSource merges each older-cloud page: from its query time back to the page's end.
        presenter.mergeTimeLine(1000, 600, presenter.checkTimeInTimeLine(1000).mTimeLineInfos);
        TimeLinePresenter.TimeLineCheckResult inside = presenter.checkTimeInTimeLine(800);
        assertTrue(inside.isInTimeLine);
        assertEquals(600, inside.timeLineSmallTime);

        // The next page goes on from 600 back to 200: one span 1000..200.
        presenter.mergeTimeLine(600, 200, presenter.checkTimeInTimeLine(600).mTimeLineInfos);
        assertEquals(200, new TimeLinePresenter("id-tl", "cvs-1").checkTimeInTimeLine(900).timeLineSmallTime);

        TimeLinePresenter.TimeLineCheckResult outside = presenter.checkTimeInTimeLine(1500);
        assertFalse(outside.isInTimeLine);
        assertEquals(1500, outside.timeLineSmallTime);
        assertFalse(new TimeLinePresenter("id-tl", "cvs-2").checkTimeInTimeLine(800).isInTimeLine);
    }
}

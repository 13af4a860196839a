package com.taobao.android.job.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.android.job.core.task.Task;
import com.taobao.android.job.core.task.Task2;
import com.taobao.android.job.core.task.TaskFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobRunnerTest {

    private final List<String> ran = new ArrayList<>();
    private final JobRuntime<String, Void> runtime = new JobRuntime<>(null);
    private final Scheduler2<String, Void> scheduler = SchedulerFactory.create(runtime);

    /** Knows every job but "missing"; "broken" throws. */
    private final TaskFactory<String, Void> jobs = key -> "missing".equals(key) ? null : new Task<String, Void>() {
        @Override
        public Void execute() {
            if ("broken".equals(key)) {
                throw new IllegalStateException("broken");
            }
            ran.add(key);
            return null;
        }
    };

    private j<String> stage(String name, Stage<String, Void>[] out) {
        out[0] = scheduler.createStage(name, jobs, null);
        return (j<String>) out[0].getGraph();
    }

    @Test
    public void jobsRunAfterWhatTheyWaitForWithHeadsFirstAndTailsLast() {
        Stage<String, Void>[] s = new Stage[1];
        j<String> g = stage("one", s);
        g.addEdge("C", "D");
        g.from("A").to("C", new String[] {"B"});
        g.b("Z");
        g.addJob("E");
        g.putJob("H");
        scheduler.schedule(SchedulePolicy.SEQUENTIAL, s[0]);
        assertEquals(Arrays.asList("H", "A", "C", "D", "B", "E", "Z"), ran);
    }

    @Test
    public void aMissingOrFailingJobFailsAloneAndAJobIsNotRunAgainByAnotherStage() {
        Stage<String, Void>[] s = new Stage[1];
        j<String> g = stage("one", s);
        g.a("missing", "A");
        g.a("broken", "B");
        scheduler.schedule(SchedulePolicy.SEQUENTIAL, s[0]);
        assertEquals(Arrays.asList("A", "B"), ran);
        assertEquals(Arrays.asList("A", "B"), runtime.getGraph().executed());

        j<String> g2 = stage("two", s);
        g2.a("A", "C");
        scheduler.schedule(SchedulePolicy.SEQUENTIAL, s[0]);
        assertEquals(Arrays.asList("A", "B", "C"), ran);
    }

    @Test(expected = IllegalStateException.class)
    public void aCycleIsRefused() {
        j<String> g = new j<>();
        g.addEdge("A", "B");
        g.addEdge("B", "A");
        g.order();
    }

    @Test
    public void theWrapperAndTheDefferAreHandedTheJobs() {
        List<String> wrapped = new ArrayList<>();
        Task2<String, Void> deferred = new Task2<String, Void>() {
            @Override
            public Void execute() {
                ran.add("deferred");
                return null;
            }
        };
        Stage<String, Void> st = scheduler.createStage("one", jobs, t -> {
            wrapped.add(t.getId() == null ? "?" : t.getId());
            return t;
        }, option -> option == TaskDeffer.OPTION_DEFFER_NORMAL ? deferred : null);
        ((j<String>) st.getGraph()).addJob("A");
        scheduler.schedule(SchedulePolicy.SEQUENTIAL, st);
        assertEquals(Arrays.asList("A", "deferred"), ran);
        assertEquals(1, wrapped.size());
        assertFalse(runtime.getGraph().executed().contains("deferred"));
        assertTrue(runtime.getGraph().executed().contains("A"));
    }
}

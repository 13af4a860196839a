/*
 * Wraps a graph of ProcessorNode objects that has one entry node and one exit node: ChainBuilder
 * wires the nodes, build checks the shape, and process pushes inputs in at the head and reads the
 * result back from the single tail. The chain keeps the builder itself and reads head and tail
 * from it on every call.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ProcessingChain<INPUT extends FrameData, OUTPUT extends FrameData> {
    public static transient volatile IpChange $ipChange;

    public static class ChainBuilder<INPUT extends FrameData> {
        public static transient volatile IpChange $ipChange;
        private final ProcessorNode head;
        /**
         * The nodes added most recently; setTails links each of them to every new tail, so
         * setTails(B, C) then setTails(D) gives head to B, head to C, B to D and C to D.
         */
        private ProcessorNode[] tails;

        public ChainBuilder(ProcessorNode<INPUT, ?> head) {
            this.head = head;
            this.tails = new ProcessorNode[]{head};
        }

        public ChainBuilder<INPUT> setTails(ProcessorNode... tails) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ChainBuilder) ipChange.ipc$dispatch("a.([Ltb/ape;)Ltb/apf$a;", new Object[]{this, tails});
            }
            for (ProcessorNode tail : this.tails) {
                tail.addChildren(tails);
            }
            this.tails = tails;
            return this;
        }

        public <OUTPUT extends FrameData> ProcessingChain<INPUT, OUTPUT> build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ProcessingChain) ipChange.ipc$dispatch("a.()Ltb/apf;", new Object[]{this});
            } else if (this.tails.length > 1) {
                throw new RuntimeException("Chain has more than one tails!");
            } else if (this.tails[0].getChildCount() > 0) {
                throw new RuntimeException("Chain's tail cannot have children!");
            } else {
                return new ProcessingChain(this);
            }
        }
    }

    private ChainBuilder<INPUT> builder;

    public static <INPUT extends FrameData, HEADOUT extends FrameData> ChainBuilder<INPUT> createBuilder(
            ProcessorNode<INPUT, HEADOUT> head) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChainBuilder) ipChange.ipc$dispatch("a.(Ltb/ape;)Ltb/apf$a;", new Object[]{head});
        }
        return new ChainBuilder(head);
    }

    public ProcessingChain(ChainBuilder<INPUT> builder) {
        this.builder = builder;
    }

    public synchronized OUTPUT process(ToggleOption option, INPUT... inputs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (OUTPUT) ipChange.ipc$dispatch("a.(Ltb/apj;[Ltb/aph;)Ltb/aph;", new Object[]{this, option, inputs});
        }
        ProcessorNode head = this.builder.head;
        head.process(option, inputs);
        // The tail's result is read only after the whole push through the graph has returned, and
        // the lock on this chain keeps two process calls from interleaving.
        return (OUTPUT) this.builder.tails[0].getResult();
    }

    public void invalidateNow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // A fresh nanoTime stamp makes invalidate walk down from the head and destroy each
        // reachable node once.
        this.builder.head.invalidate(System.nanoTime());
    }
}

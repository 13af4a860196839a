/*
 * Observable list field whose mutators change the held list under a private lock and report each
 * change as a ChangeData with a kind, a start index and a count. Reports go straight to ordinary
 * observers through notifyListChange, skipping the tag routing and equality check of OBField.set,
 * and observers run while the lock is held. The list must be assigned through set or the public
 * value before any mutator is called, because none of them creates it.
 */
package com.taobao.message.zhouyi.databinding;

import java.util.Iterator;
import java.util.List;

public class OBListField extends OBField<List> {

    private final Object lock = new Object();

    public void add(Object item) {
        synchronized (lock) {
            // The position is read before adding, so a list of 3 items reports an INSERT at 3 with
            // count 1.
            int postion = value.size();
            if (value.add(item)) {

                notifyListChange(IObserableListField.ChangeState.INSERT, postion, 1);
            }
        }

    }

    public void add(int location, Object item) {
        synchronized (lock) {
            value.add(location, item);
            notifyListChange(IObserableListField.ChangeState.INSERT, location, 1);
        }
    }

    public void addAll(List list) {
        synchronized (lock) {
            int postion = value.size();
            // Adding an empty list changes nothing, so a standard List returns false here and no
            // report is sent.
            if (value.addAll(list)) {
                notifyListChange(IObserableListField.ChangeState.INSERT, postion, list.size());
            }
        }
    }

    public void addAll(int location, List list) {
        synchronized (lock) {
            if (value.addAll(location, list)) {
                notifyListChange(IObserableListField.ChangeState.INSERT, location, list.size());
            }
        }
    }

    public void remove(Object item) {
        synchronized (lock) {
            // The index is taken before removal; only the first equal element is removed, and an
            // absent item sends no report.
            int position = value.indexOf(item);
            if (value.remove(item)) {
                notifyListChange(IObserableListField.ChangeState.REMOVE, position, 1);
            }
        }

    }

    public void remove(int location) {
        synchronized (lock) {
            // Reports every time; an invalid index throws from the list before any report is sent.
            value.remove(location);
            notifyListChange(IObserableListField.ChangeState.REMOVE, location, 1);
        }
    }

    public void removeAll(List list) {
        synchronized (lock) {
            Iterator iterator = value.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (list.contains(next)) {
                    // Any earlier equal element was already removed, so indexOf finds this one.
                    // Each removal is reported on its own: removing [b,c] from [a,b,c,d] reports
                    // REMOVE at 1 twice.
                    int position = value.indexOf(next);
                    iterator.remove();
                    notifyListChange(IObserableListField.ChangeState.REMOVE, position, 1);
                }

            }
        }
    }

    public void clear() {
        synchronized (lock) {
            int size = value.size();
            if (size > 0) {//avoid call clear when list is empty
                value.clear();
                // One report covers the whole range, so clearing 5 items reports REMOVE at 0 with
                // count 5.
                notifyListChange(IObserableListField.ChangeState.REMOVE, 0, size);
            }
        }
    }

    public void notifyDataSetChanged() {
        // Runs outside the lock; CHANGE with a start and count of 0 marks a change that is not
        // tied to a range.
        notifyListChange(IObserableListField.ChangeState.CHANGE, 0, 0);
    }

    public void notifyListChange(IObserableListField.ChangeState changeState, int startPosition, int itemCount) {
        setChanged();
        ChangeData changeData = new ChangeData(changeState, startPosition, itemCount);
        notifyObservers(changeData);
    }


    /**
     * Inner class, so each instance holds a reference to the field that created it.
     */
    public class ChangeData implements IObserableListField {
        private ChangeState changeState;
        private int startPosition;
        private int itemCount;

        public ChangeData(ChangeState changeState, int startPosition, int itemCount) {
            this.changeState = changeState;
            this.startPosition = startPosition;
            this.itemCount = itemCount;
        }

        @Override
        public int startPosition() {
            return startPosition;
        }

        @Override
        public int itemCount() {
            return itemCount;
        }

        @Override
        public ChangeState changeState() {
            return changeState;
        }
    }


}

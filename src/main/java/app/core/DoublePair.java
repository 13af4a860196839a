/*
 * Mutable holder for two doubles, reachable both through the public fields and the matching
 * getters and setters.
 */
package app.core;

public class DoublePair {
    public void setFirst(double value){
        first = value;
    }

    public void setSecond(double value){
        second = value;
    }

    public double getFirst(){
        return first;
    }

    public double getSecond() {
        return second;
    }

    public double first;
    public double second;
}

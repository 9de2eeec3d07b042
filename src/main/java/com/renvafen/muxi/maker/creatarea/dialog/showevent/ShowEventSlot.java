/*
 * Groups a label with start and end integers in public, mutable fields set by the constructor.
 */
package com.renvafen.muxi.maker.creatarea.dialog.showevent;

public class ShowEventSlot {
    public String label;
    public int start;
    public int end;

    public ShowEventSlot(String label, int start, int end) {
        this.label = label;
        this.start = start;
        this.end = end;
    }
}

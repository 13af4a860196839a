/*
 * Wraps a GL program handle with uniform and attribute location tables and a flat entry array of
 * five ints per entry, whose second int is a slot index. The slot count is derived once at
 * construction. close posts the deletion to the GL message thread, and deleteProgram zeroes the
 * handle so a second run does nothing.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;

import java.io.Closeable;

public class GlProgram implements Closeable {
  /**
   * 64 bytes, i.e. sixteen four-byte floats.
   */
  public static final int MAT4_SIZE = 64;

  public final int[][] uniformTable;
  public final int[][] attributeTable;
  public final int[] entries;
  public final int slotCount;

  /**
   * Matches the step of 5 used by countSlots and setEntryValue.
   */
  public final int entryStride = 5;

  private final GlMessageThread executor;
  public int program;

  public static final int[] EMPTY = new int[0];
  private int[] slotCache = EMPTY;

  public static void deleteOnGlThread(GlProgram p) {
    p.deleteProgram();
  }

  public static int countSlots(int[] entries) {
    int slotCount = 0;
    // Reads the second int of each five-int entry, e.g. slot values 0 and 2 give 3 slots; an empty
    // array still gives 1.
    for (int i = 0; i < entries.length; i += 5) {
      slotCount = Math.max(slotCount, entries[i + 1]);
    }
    return slotCount + 1;
  }

  public GlProgram(
    GlMessageThread executor,
    int[][] uniformTable,
    int[][] attributeTable,
    int[] entries
  ) {
    this.executor = executor;
    this.entries = entries;
    this.attributeTable = attributeTable;
    this.uniformTable = uniformTable;
    slotCount = countSlots(entries);
  }

  @Override
  public void close() {
    // glDeleteProgram runs on the executor's thread instead of the caller's, since GL calls need
    // the thread holding the context.
    executor.post(new Runnable() {
      @Override
      public void run() {
        deleteOnGlThread(GlProgram.this);
      }
    });
  }

  private void deleteProgram() {
    final int program = this.program;
    if (program == 0) {
      return;
    }

    GLES20.glDeleteProgram(program);

    this.program = 0;
  }

  public void setEntryValue(int index, int value) {
    // Writes the first int of entry index, e.g. index 2 writes entries[10].
    entries[index * 5] = value;
  }
}

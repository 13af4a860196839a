/*
 * Declares one callback reporting a click at a given column and row.
 */
package app.core;

public interface OnCellClickListener {
  void onClick(int col, int row);
}

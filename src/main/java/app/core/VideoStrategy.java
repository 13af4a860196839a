/*
 * Maps a two-dimensional int metadata table to an array of frame indices and an array of frame
 * weights.
 */
package app.core;

public interface VideoStrategy {
  int[] computeFrameIndices(int[][] metadata);

  int[] computeFrameWeights(int[][] metadata);
}

/*
 * Stores Position records: fetched by File, saved or updated whole, deleted by string key.
 */
package com.alibaba.mobileim.upload;

import java.io.File;

public interface ChunkPosition {
	public Position fetchPosition(File object);
	public boolean savePosition(Position position);	
	public boolean deletePosition(String key);	
	public boolean updatePosition(Position position);
}

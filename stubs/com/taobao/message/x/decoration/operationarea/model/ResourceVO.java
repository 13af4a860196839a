// Stand-in for the operation area's resource model (its package holds no first-commit file); no file reads a field of it.
package com.taobao.message.x.decoration.operationarea.model;

/**
 * One resource of the operation area, as a cell gets it in its props (CellContract.Props.vo); the
 * files read none of its fields.
 */
public class ResourceVO {
}

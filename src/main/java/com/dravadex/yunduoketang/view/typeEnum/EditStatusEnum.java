/*
 * Plain two-constant enum with no data; callers compare the constants directly.
 */
package com.dravadex.yunduoketang.view.typeEnum;

/**
 * 列表编辑状态：普通、编辑中
 */
public enum EditStatusEnum {
    NORMAL,
    EDITED
}

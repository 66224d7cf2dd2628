// 替身：平台动态实体集合（kd.bos.dataentity.entity.DynamicObjectCollection）
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}

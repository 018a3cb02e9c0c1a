package com.teltedex.sqzwapp.beans.platform;

import com.teltedex.sqzwapp.beans.NewOrderDepartment;

/**
 * 对预约部门的一些封装
 */
public class OrderDepartmentMessage extends ArrayReturnMessageObject<NewOrderDepartment>{
}

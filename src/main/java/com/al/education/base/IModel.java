package com.al.education.base;

/**
 Model层基类 目前为空
 */

public interface IModel {
}

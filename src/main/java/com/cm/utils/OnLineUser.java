package com.cm.utils;

/**
 * 当前登录用户，由BaseApplication保存
 */
public class OnLineUser {
}

package com.welnotor.core.constant;

/**
 * 对话框常量
 */
public interface IDialogConstant {
}

/*
 * Inherits all behaviour from NetLoadingDialog; only the message passed to the protected
 * constructor differs.
 */
package com.car.driver.util.view;

/**
 * 上传图片时的加载对话框，与 NetLoadingDialog 各自独立，可同时显示。
 */
public class DefineNetLoadingDialog extends NetLoadingDialog {

    private static final DefineNetLoadingDialog INSTANCE = new DefineNetLoadingDialog();

    private DefineNetLoadingDialog() {
        super("正在上传图片…");
    }

    public static DefineNetLoadingDialog getInstance() {
        return INSTANCE;
    }
}

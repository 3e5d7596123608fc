/*
 * Checks the old, new and confirm passwords from the view, then asks ModifyPwdModel to change the
 * password and reports the result as toasts.
 */
package com.telrevo.presenter;

import android.text.TextUtils;

import com.telrevo.http.ValueCallBack;
import com.telrevo.model.ModifyPwdModel;
import com.telrevo.utils.RegexValidateUtil;
import com.telrevo.view.IModifyPwdView;

/**
 * @Description:修改密码
 */
public class ModifyPwdPresenter extends  BasePresenter {

    private IModifyPwdView mView;
    private final ModifyPwdModel mModel;

    public ModifyPwdPresenter(IModifyPwdView view) {
            mView = view;
            mModel = new ModifyPwdModel();
        }
    @Override
    public void initData(String... str) {
        // str holds the old, new and confirm passwords in that order, and all three must be
        // non-null. Checks stop at the first problem, so an empty field is reported before any
        // pattern check runs.
        if(str[0].isEmpty()){
            mView.showToast("请输入原密码");
            return;
        }
        if(str[1].isEmpty()){
            mView.showToast("请输入新密码");
            return;
        }
        if(str[2].isEmpty()){
            mView.showToast("请输入确认密码");
            return;
        }
        if(!RegexValidateUtil.isPassword(str[0])){
            mView.showToast("密码长度不足6位或存在非法字符");
            return;
        }
        if(!RegexValidateUtil.isPassword(str[1])){
            mView.showToast("密码长度不足6位或存在非法字符");
            return;
        }
        if(!RegexValidateUtil.isPassword(str[2])){
            mView.showToast("密码长度不足6位或存在非法字符");
            return;
        }
        mView.showLoading();
        mModel.modifyPwd(str[0],str[1],str[2],new ValueCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Only this success path leaves the screen through back().
                mView.hideLoading();
                mView.showToast("密码修改成功");
                mView.back();
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                // A failure whose message is exactly "操作成功" is shown as the success toast, but
                // back() is not called, so the screen stays open.
                if(TextUtils.equals("操作成功",e)){
                    mView.showToast("密码修改成功");
                }else {
                    mView.showToast(e);
                }
                if(e.contains("操作成功")){

                }
            }
        });

    }
}

/*
 * Wraps an ExternalCardInfoBean together with a local image path for one save request. bean starts
 * as a fresh instance, so getBean returns null only after setBean(null). uploadImagePath starts as
 * null.
 */
package com.galmera.cloud.merchants.user.entity.param;

import com.galmera.cloud.merchants.user.entity.bean.ExternalCardInfoBean;
import com.td.framework.mvp.model.BaseParamsInfo;

/**
 * 保存外部名片（updateExternalCardInfo）；uploadImagePath 有值时先上传图片
 */
public class ExternalCardEditInfoParamPost implements BaseParamsInfo {
    private ExternalCardInfoBean bean = new ExternalCardInfoBean();
    private String uploadImagePath;

    public ExternalCardInfoBean getBean() { return bean; }

    public void setBean(ExternalCardInfoBean bean) { this.bean = bean; }

    public String getUploadImagePath() { return uploadImagePath; }

    public void setUploadImagePath(String uploadImagePath) { this.uploadImagePath = uploadImagePath; }
}

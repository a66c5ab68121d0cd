package com.velrirex.daidai.mvp.idname;

/**
 * Model of the user's ID name data (api/users/idname), held by IdPhotoPresenter.
 */
public interface IdNameModel {
}

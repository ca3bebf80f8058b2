package com.box.lib_common.user;

import com.box.lib_apidata.entities.User;

/**
 * The answer of the reward account after a login: its user, or a failure.
 */
public interface AwardUserLoginCallback {

    void onSuccess(User user);

    void onFailure();
}

/*
 * Callbacks for the phone sign-up flow: the number check result, a failed request, and the
 * registration reply.
 */
package com.ixneren.webgame.listener;

import com.ixneren.webgame.model.PhoneNumCheckResult;
import com.ixneren.webgame.model.UserLoginModel;

public interface QuickRegisterListener {

    void checkCodeResult(PhoneNumCheckResult result);

    void smsOnError(Throwable t);

    void registSuccess(UserLoginModel model);
}

/*
 * Extends the pen SDK's service callback so that, when the remote pen service's binder dies, a
 * registered listener is asked to rebind the service. The UI callback and the optional Handler go
 * straight to the superclass.
 */
package com.gensee.robot.pen;

import android.os.Handler;

import cn.robotpen.pen.callback.OnUiCallback;
import cn.robotpen.pen.callback.RobotPenServiceCallback;

import com.gensee.robot.config.RobotPenLog;

public class ReRobotPenServiceCallback extends RobotPenServiceCallback{
	private OnReRobotPenServiceCallback onReRobotPenServiceCallback;

	public void setOnReRobotPenServiceCallback(OnReRobotPenServiceCallback onReRobotPenServiceCallback) {
		this.onReRobotPenServiceCallback = onReRobotPenServiceCallback;
	}

	public ReRobotPenServiceCallback(OnUiCallback mCallback) {
		super(mCallback);
	}

	public ReRobotPenServiceCallback(OnUiCallback mCallback, Handler handler) {
		super(mCallback, handler);
	}

	@Override
	public void binderDied() {
		RobotPenLog.i("ReRobotPenServiceCallback","binderDied,so reBindRobotPenService");
		// With no listener set, a binder death is only logged and nothing rebinds.
		if(onReRobotPenServiceCallback!=null)
			onReRobotPenServiceCallback.reBindRobotPenService();
	}

	public interface  OnReRobotPenServiceCallback{
		void reBindRobotPenService();
	}
}

/*
 * Pairs a token-refresh logic class with a view holder that adds nothing to its base. refresh
 * copies the activity's access token into a new RefreshToken, which is held only in a local
 * variable.
 */
package com.bribetor.gszwfw;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.model.RefreshToken;

public interface RefreshTokenMaster extends GszwfwMaster{

	/**
	 * 配置实现RefreshToken逻辑接口RefreshTokenLogic
	 */
	class RefreshTokenLogic extends GszwfwLogic<RefreshTokenViewHolder>{
		public RefreshTokenLogic(GszwfwActivity activity) {
			super(activity, new RefreshTokenViewHolder(activity));
		}
		
		public void refresh(){
			RefreshToken refreshToken = new RefreshToken();
			refreshToken.setAccessToken(mActivity.accessToken);
		}
	}
	
	/**
	 * 配置完成RefreshToken视图类实现接口
	 */
	class RefreshTokenViewHolder extends GszwfwViewHolder{
		public RefreshTokenViewHolder(GszwfwActivity activity) {
			super(activity);
		}
	}
}

/*
 * Contract for sending a ShareContent out, with a platform-specific integer shareType.
 */
package com.solvavex.www.share;

public interface IShareManager {
	public abstract void share(ShareContent shareContent, int shareType);
}

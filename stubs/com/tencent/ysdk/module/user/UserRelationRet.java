/* Stand-in for YSDK's relation result (see YSDKApi). */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}

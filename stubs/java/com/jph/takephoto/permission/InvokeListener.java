// Stand-in for TakePhoto 4.0.x's InvokeListener (com.jph.takephoto.permission.InvokeListener).
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * Asked before every call on the TakePhoto proxy; WAIT holds the call back until the permission
 * result arrives.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}

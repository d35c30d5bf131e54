/*
 * Holds one custom permission name as a constant for push messages.
 */
package com.lanlazo.fazhicunmerchant;

public final class Manifest {
  
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.duliday.fazhicunmerchant.permission.JPUSH_MESSAGE";
  }
}

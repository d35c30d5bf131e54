/*
 * Reuses the parent page unchanged, only presetting its inherited request type field.
 */
package com.lanlazo.fazhicunmerchant.fragment;

/**
 * "全部"评价页：与好评页相同，只是请求的type为1(除2好评、3差评外的值都表示全部)
 */
public class CommentPageAllFragment extends CommentPageGoodFragment {

    public CommentPageAllFragment() {
        type = "1";
    }
}

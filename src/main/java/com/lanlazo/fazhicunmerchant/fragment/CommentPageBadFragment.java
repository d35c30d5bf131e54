/*
 * Same parent page, with only the inherited request type preset.
 */
package com.lanlazo.fazhicunmerchant.fragment;

/**
 * "差评"评价页：与好评页相同，只是请求的type为3
 */
public class CommentPageBadFragment extends CommentPageGoodFragment {

    public CommentPageBadFragment() {
        type = "3";
    }
}

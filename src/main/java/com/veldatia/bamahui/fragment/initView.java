package com.veldatia.bamahui.fragment;

/**
 * Empty interface with no members; implementing it adds no behaviour.
 */
public interface initView {

}

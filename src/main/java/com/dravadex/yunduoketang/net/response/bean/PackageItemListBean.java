package com.dravadex.yunduoketang.net.response.bean;

/**
 * 首页的套餐分类
 */
public class PackageItemListBean {
}

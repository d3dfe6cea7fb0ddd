package com.telbelio.app.ahuitu.base;

/**
 * @Description 标记型接口，类似于Java标准库中的Serializable
 */
public interface BaseMarker {

}

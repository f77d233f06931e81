package com.telrinia.bean.goods;

import java.io.Serializable;

/**
 * Car brand; a field of the Serializable CarStyleItem. No screen reads its fields yet.
 */
public class CarBrand implements Serializable {
}

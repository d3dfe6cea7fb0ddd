package com.telbelio.app.ahuitu.model.bean;

/**
 * Declares no fields or methods; an instance carries only its type.
 */
public class UpdateRed {
}

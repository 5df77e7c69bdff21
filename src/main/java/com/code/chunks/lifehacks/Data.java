package com.code.chunks.lifehacks;

/**
 * Type of Adapter's data field. Nothing reads or writes a member of it.
 */
public class Data {
}

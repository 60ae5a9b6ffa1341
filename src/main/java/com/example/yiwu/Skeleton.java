package com.example.yiwu;

/**
 * YiWuApplication 持有的骨架对象; 目前没有调用它的成员
 */
public class Skeleton {
}

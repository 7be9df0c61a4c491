/*
 * Base for result models that, on construction, stores the class given as the first type argument
 * where the runtime subclass extends this class. Subclasses build their entity in assamble.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 
 * <pre>
 * 返回实体基类
 * </pre>
 * 
 */
public abstract class BaseModel<T>
{
    private final Class<T> entityClass;

    public BaseModel()
    {
        // A class declared as extends BaseModel<Fund> stores Fund.class. A subclass of that class
        // has an unparameterized superclass, so it stores itself.
        this.entityClass = (Class<T>) BaseModel.getGenericType(this.getClass(), 0);
    }

    public static Class<?> getGenericType(Class<?> clazz, int index)
    {
        Type genType = null;
        if (ParameterizedType.class.isInstance(clazz)) genType = clazz;
        else
        {
            genType = clazz.getGenericSuperclass();
            if (!(genType instanceof ParameterizedType)) return clazz;
        }

        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        if (index >= params.length || index < 0 || !(params[index] instanceof Class<?>)) return clazz;
        return (Class<?>) params[index];
    }

    public Class<T> getEntityClass()
    {
        return entityClass;
    }

    /**
     * 组装实体
     * 
     * @return
     */
    protected abstract T assamble();
}

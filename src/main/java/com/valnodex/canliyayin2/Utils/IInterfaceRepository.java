/*
 * Generic contract for listing, fetching, adding, updating and deleting entities keyed by an
 * integer id.
 */
package com.valnodex.canliyayin2.Utils;

import java.util.List;

public interface IInterfaceRepository<T> {
    List<T> GetAll();

    T Get(int id);

    void Add(T entity);
    void Update(T entity);
    void DeleteById(int id);
}

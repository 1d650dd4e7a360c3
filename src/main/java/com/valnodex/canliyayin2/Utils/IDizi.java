/*
 * Repository contract for Dizi records; it declares no methods of its own.
 */
package com.valnodex.canliyayin2.Utils;

import com.valnodex.canliyayin2.Entities.Dizi;

public interface IDizi extends IInterfaceRepository<Dizi> {
}

/*
 * Repository contract for DiziBolum records; it declares no methods of its own.
 */
package com.valnodex.canliyayin2.Utils;

import com.valnodex.canliyayin2.Entities.DiziBolum;

public interface IDiziBolum extends IInterfaceRepository<DiziBolum> {
}

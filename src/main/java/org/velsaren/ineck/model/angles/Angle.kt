package org.velsaren.ineck.model.angles

data class Angle(var  id:Int = 0, var uuid:String, var angle:Int, var type:String, var timestamp:Long)
